package de.midavia.devices.domain.thermal.guide

/**
 * Every HTTP endpoint is a compile-time constant built on BASE_URL. A const val may refer to one
 * declared later in the object, so BASE_URL can stay at the bottom. Changing BASE_URL does not
 * move RTSP_URL, which repeats the host with the rtsp scheme and has to be edited on its own.
 */
object EndPoints {
    /**
     * Device general information.
     */
    const val DEVICE_INFO = "$BASE_URL/api/v1/misc/deviceinfo"
    /**
     * Wifi information.
     */
    const val WIFI_INFO = "$BASE_URL/api/v1/peripheral/wifi"
    /**
     * Time pattern of the device.
     */
    const val TIME_PATTERN = "$BASE_URL/api/v1/misc/timepattern"

    /* Device time settings */
    /**
     * Current device time.
     */
    const val DEVICE_TIME = "$BASE_URL/api/v1/misc/time"

    /* Date time settings */
    /**
     * DatePattern is used to define the style of date representation.
     */
    const val DATE_PATTERN = "$BASE_URL/api/v1/misc/datepattern"

    /* locale and presentation settings */
    /**
     * Language is used to define the language of user interface.
     */
    const val LANGUAGE = "$BASE_URL/api/v1/misc/language"
    /**
     * Units are used to define the measuring units.
     */
    const val UNITS = "$BASE_URL/api/v1/misc/units"

    /* misc settings */
    const val SUPER_POWER_SAVE = "$BASE_URL/api/v1/misc/superpowersave"
    const val SLEEP_SHUTDOWN = "$BASE_URL/api/v1/misc/sleepshutdown"

    /* Stream */
    /**
     * RTSP preview video stream.
     */
    const val RTSP_URL = "rtsp://192.168.42.1/preview"

    /* OSD and image enhance settings */
    /**
     * OSD settings profiles.
     */
    const val OSD = "$BASE_URL/api/v1/camera/osdgate"
    /**
     * Picture in picture profiles.
     */
    const val PIP = "$BASE_URL/api/v1/camera/pip"
    /**
     * Compensation settings.
     */
    const val COMPENSATION = "$BASE_URL/api/v1/camera/compensation"

    /* Image Caption settings */
    const val IMAGE_LOCATION = "$BASE_URL/api/v1/peripheral/imagelocation"

    /* shooting history */
    /**
     * Storage information.
     */
    const val STORAGE = "$BASE_URL/api/v1/peripheral/storage"
    /**
     * File list.
     */
    const val FILES = "$BASE_URL/api/v1/files"
    /**
     * Download of a file.
     */
    const val FILES_DOWNLOAD = "$BASE_URL/api/v1/files/download"

    /* reticle settings */
    /**
     * Reticle is used to define the shape of reticle.
     */
    const val RETICLE_TYPE = "$BASE_URL/api/v1/functionality/reticletype"
    /**
     * Reticle is used to define the brightness of reticle.
     */
    const val RETICLE_BRIGHTNESS = "$BASE_URL/api/v1/functionality/reticlebrightness"
    /**
     * Reticle is used to define the color of reticle.
     */
    const val RETICLE_COLOR = "$BASE_URL/api/v1/functionality/reticlecolor"

    /* zeroing */
    /**
     * Defines the settings for zeroing.
     */
    const val ZEROING_TYPE = "$BASE_URL/api/v1/functionality/zeroing"
    /**
     * Defines the zeroing positions.
     */
    const val ZEROING_LOCATION = "$BASE_URL/api/v1/functionality/zeroinglocation"

    /* device firmware */
    /**
     * Version information.
     */
    const val VERSION = "$BASE_URL/api/v1/misc/version"
    /**
     * This sits under the files path next to FILES and FILES_DOWNLOAD, not under misc with
     * VERSION.
     */
    const val CUSTOM_DATA = "$BASE_URL/api/v1/files/customdata"

    /* peripherals */
    /**
     * Range finder settings.
     */
    const val RANGE_FINDER = "$BASE_URL/api/v1/peripheral/rangefinder"
    /**
     * Light controller.
     */
    const val LIGHT = "$BASE_URL/api/v1/peripheral/light"
    /**
     * Image locations A, B and C.
     */
    const val IMAGE_LOCATION_A = "$BASE_URL/api/v1/peripheral/imagelocationa"
    /**
     * Each letter has its own path and is separate from IMAGE_LOCATION, which has no suffix.
     */
    const val IMAGE_LOCATION_B = "$BASE_URL/api/v1/peripheral/imagelocationb"
    const val IMAGE_LOCATION_C = "$BASE_URL/api/v1/peripheral/imagelocationc"

    /**
     * Base url of device.
     */
    const val BASE_URL = "http://192.168.42.1"
}
