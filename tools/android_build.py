#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for, run by pom.xml at generate-sources.

Usage: android_build.py TARGET_DIR ANDROID_ALL_JAR
- writes TARGET/left-out-java.txt: left-out.txt's Java files, relative to src/main/java, for javac;
- unpacks the AARs that the dependency plugin copied to TARGET/aars: their classes and libs into
  TARGET/aar-classes, their resources into TARGET/aar-res, rewritten so that Debian's aapt (v1) reads them;
- merges src/main/assets with the databases built from src/main/sql/*.sql into TARGET/assets;
- runs aapt: R.java for the app package, for every project package that uses R and for every library
  package with resources (TARGET/generated/r), and the resource APK that Robolectric loads (TARGET/resources.ap_);
- puts back into R's styleables the android: attrs that API 29's aapt can't link (android:lStar, ...), with their
  ids from the android-all jar the tests run on, since the libraries read those R fields.
"""
import json
import os
import re
import shutil
import sqlite3
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.velvevio.connect'
# Project packages whose code refers to its own R (an import of it, or R used in the package itself).
PROJECT_PACKAGES = [
    'com.midavia.forms', 'com.burrisconnect.navigation', 'de.midavia.beretta', 'de.midavia.beretta.shared',
    'de.midavia.beretta.components', 'de.midavia.beretta.ballistics_domain', 'de.midavia.beretta.ui_ballistics',
    'de.midavia.beretta.ui_connection_assistant', 'de.midavia.beretta.ui_dashboard',
    'de.midavia.beretta.ui_device_list', 'de.midavia.beretta.ui_media', 'de.midavia.beretta.ui_theme',
    'de.midavia.beretta.ui_thermal', 'de.midavia.beretta.ui_thermal_scope_zeroing', 'de.midavia.beretta.ui_veracity',
]
# Its R is checked in (src/main/java/com/google/accompanist/pager/indicators/R.java).
CHECKED_IN_R = {'com.google.accompanist.pager.indicators'}


def left_out_java(root, target):
    prefix = 'src/main/java/'
    with open(os.path.join(root, 'left-out.txt')) as f:
        paths = [l.strip() for l in f if l.strip().endswith('.java')]
    with open(os.path.join(target, 'left-out-java.txt'), 'w') as f:
        f.writelines(p[len(prefix):] + '\n' for p in paths if p.startswith(prefix))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, known, macros, declared, dropped):
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<attr ((?:[\w:]+="[^"]*"\s+)+)name="([^"]+)"', r'<attr name="\2" \1', text)
    for m in re.finditer(r'<declare-styleable name="(\w+)"[^>]*>(.*?)</declare-styleable>', text, flags=re.S):
        for attr in re.findall(r'<attr name="android:(\w+)"', m.group(2)):
            if attr not in known:
                dropped.setdefault(m.group(1), []).append(attr)
    text = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="(\w+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<dimen name="\w+">)-?[\d.]+%(</dimen>)', r'\g<1>0dp\2', text)
    # android: attrs that API 29's framework doesn't know
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text, flags=re.S)
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>', lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'(<attr name="android:\w+"\s*)format="[^"]*"', r'\1', text)

    # a top-level attr declared again (by another library) keeps the first declaration only
    def top_attr(m):
        name = m.group(1)
        if name in declared:
            return ''
        declared.add(name)
        return m.group(0)
    body = re.split(r'(<declare-styleable\b.*?</declare-styleable>)', text, flags=re.S)
    for i in range(0, len(body), 2):
        body[i] = re.sub(r'<attr name="(\w+)"[^>]*?(?:/>|>.*?</attr>)', top_attr, body[i], flags=re.S)
    for i in range(1, len(body), 2):
        body[i] = re.sub(r'(<attr name="(\w+)")\s+format="[^"]*"(\s*/>)',
                         lambda m: m.group(1) + m.group(3) if m.group(2) in declared else m.group(0), body[i])
    return ''.join(body)


def rewrite_other(text, known):
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)


def unpack_aars(target, known):
    classes = os.path.join(target, 'aar-classes')
    res_root = os.path.join(target, 'aar-res')
    for d in (classes, res_root):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    packages, res_dirs, declared, dropped = [], [], set(), {}
    aar_dir = os.path.join(target, 'aars')
    for name in sorted(os.listdir(aar_dir)):
        stem = name[:-4]
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for member in jar.namelist():
                            if not member.endswith('/') and member != 'META-INF/MANIFEST.MF':
                                jar.extract(member, classes)
            manifest = aar.read('AndroidManifest.xml').decode('utf-8', 'replace')
            package = re.search(r'package="([\w.]+)"', manifest).group(1)
            res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
            if not res:
                continue
            macros = {}
            for e in res:
                if '/values' in e:
                    for m in re.finditer(r'<macro name="(\w+)">([^<]*)</macro>', aar.read(e).decode('utf-8')):
                        macros[m.group(1)] = m.group(2).strip()
            out = os.path.join(res_root, stem)
            for e in res:
                folder = e.split('/')[1]
                if api_level(folder) >= 30:
                    continue
                data = aar.read(e)
                if e.endswith('.xml'):
                    text = data.decode('utf-8')
                    text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), '@null'), text)
                    if folder.startswith('values'):
                        text = rewrite_values(text, known, macros, declared, dropped)
                    else:
                        text = rewrite_other(text, known)
                    data = text.encode('utf-8')
                path = os.path.join(out, *e.split('/'))
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            res_dirs.append(os.path.join(out, 'res'))
            if package not in CHECKED_IN_R and package not in packages:
                packages.append(package)
    with open(os.path.join(res_root, 'dropped.json'), 'w') as f:
        json.dump(dropped, f)
    return packages, res_dirs


def restore_dropped_attrs(gen, dropped, android_all):
    out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                         capture_output=True, text=True).stdout
    ids = {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (\d+);', out)}
    for folder, _, files in os.walk(gen):
        if 'R.java' not in files:
            continue
        path = os.path.join(folder, 'R.java')
        src = open(path).read()
        for styleable, attrs in dropped.items():
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, src)
            if not m:
                continue
            old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            extra = sorted({ids[a] for a in attrs if a in ids} - set(old))
            new = sorted(old + extra)
            src = src[:m.start(2)] + ' ' + ', '.join('0x%08x' % v for v in new) + ' ' + src[m.end(2):]
            src = re.sub(r'(public static final int %s_(\w+) = )(\d+);' % styleable,
                         lambda f: '%s%d;' % (f.group(1), new.index(old[int(f.group(3))])), src)
            fields = ''.join('        public static final int %s_android_%s = %d;\n' % (styleable, a, new.index(ids[a]))
                             for a in sorted(set(attrs)) if a in ids)
            src = re.sub(r'(public static final int\[\] %s = \{[^}]*\};\n)' % styleable, lambda f: f.group(1) + fields, src)
        with open(path, 'w') as f:
            f.write(src)


def merge_assets(root, target):
    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(os.path.join(root, 'src/main/assets'), assets)
    sql_dir = os.path.join(root, 'src/main/sql')
    for name in sorted(os.listdir(sql_dir)) if os.path.isdir(sql_dir) else []:
        if name.endswith('.sql'):
            db = sqlite3.connect(os.path.join(assets, name[:-4] + '.sqlite'))
            with open(os.path.join(sql_dir, name)) as f:
                db.executescript(f.read())
            db.commit()
            db.close()
    return assets


def main():
    target = os.path.abspath(sys.argv[1])
    root = os.path.dirname(target)
    left_out_java(root, target)
    stamp = os.path.join(target, 'aar-res', 'packages.txt')
    if not os.path.exists(os.path.join(target, 'aar-res', 'dropped.json')):
        packages, res_dirs = unpack_aars(target, framework_attrs())
        with open(stamp, 'w') as f:
            f.write('\n'.join(packages) + '\n' + '\n'.join('-S ' + d for d in res_dirs) + '\n')
    lines = open(stamp).read().split()
    packages = [l for l in lines if l != '-S' and not l.startswith('/')]
    res_dirs = [l for l in lines if l.startswith('/')]
    gen = os.path.join(target, 'generated', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(root, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', merge_assets(root, target)]
    extra = [p for p in PROJECT_PACKAGES + packages if p != APP_PACKAGE]
    cmd += ['--extra-packages', ':'.join(extra), '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    with open(os.path.join(target, 'aar-res', 'dropped.json')) as f:
        restore_dropped_attrs(gen, json.load(f), sys.argv[2])


if __name__ == '__main__':
    main()
