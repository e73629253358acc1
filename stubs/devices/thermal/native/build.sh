#!/bin/sh
# Builds the thermal-stream stand-in into OUT (default target/native) next to links to Debian's
# ffmpeg libraries under the names ThermalStream loads (libavutil.so, ...). A JVM started with
# -Djava.library.path=OUT can then create de.lanrotia.thermal_stream.ThermalStream.
# Needs gcc, a JDK (jni.h) and the packages libavcodec59 libavformat59 libavutil57 libswresample4 libswscale6.
set -e
OUT=${1:-target/native}
HERE=$(dirname "$0")
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/libthermal-stream.so" "$HERE/thermal_stream.c"
for lib in swresample avutil avcodec avformat swscale; do
  real=$(ls /usr/lib/*/lib$lib.so.* 2>/dev/null | head -n 1)
  [ -n "$real" ] && ln -sf "$real" "$OUT/lib$lib.so"
done
