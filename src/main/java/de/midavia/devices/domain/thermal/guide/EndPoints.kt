package de.midavia.devices.domain.thermal.guide

/**
 * Every endpoint is built on DEVICE_ADDRESS, the one setting for the camera's address, and is read
 * anew on each use, so BASE_URL can stay at the bottom and RTSP_URL follows the same host.
 */
object EndPoints {
    /**
     * Device general information.
     */
    val DEVICE_INFO get() = "$BASE_URL/api/v1/misc/deviceinfo"
    /**
     * Wifi information.
     */
    val WIFI_INFO get() = "$BASE_URL/api/v1/peripheral/wifi"
    /**
     * Time pattern of the device.
     */
    val TIME_PATTERN get() = "$BASE_URL/api/v1/misc/timepattern"

    /* Device time settings */
    /**
     * Current device time.
     */
    val DEVICE_TIME get() = "$BASE_URL/api/v1/misc/time"

    /* Date time settings */
    /**
     * DatePattern is used to define the style of date representation.
     */
    val DATE_PATTERN get() = "$BASE_URL/api/v1/misc/datepattern"

    /* locale and presentation settings */
    /**
     * Language is used to define the language of user interface.
     */
    val LANGUAGE get() = "$BASE_URL/api/v1/misc/language"
    /**
     * Units are used to define the measuring units.
     */
    val UNITS get() = "$BASE_URL/api/v1/misc/units"

    /* misc settings */
    val SUPER_POWER_SAVE get() = "$BASE_URL/api/v1/misc/superpowersave"
    val SLEEP_SHUTDOWN get() = "$BASE_URL/api/v1/misc/sleepshutdown"

    /* Stream */
    /**
     * RTSP preview video stream.
     */
    val RTSP_URL get() = "rtsp://$DEVICE_ADDRESS/preview"

    /* OSD and image enhance settings */
    /**
     * OSD settings profiles.
     */
    val OSD get() = "$BASE_URL/api/v1/camera/osdgate"
    /**
     * Picture in picture profiles.
     */
    val PIP get() = "$BASE_URL/api/v1/camera/pip"
    /**
     * Compensation settings.
     */
    val COMPENSATION get() = "$BASE_URL/api/v1/camera/compensation"

    /* Image Caption settings */
    val IMAGE_LOCATION get() = "$BASE_URL/api/v1/peripheral/imagelocation"

    /* shooting history */
    /**
     * Storage information.
     */
    val STORAGE get() = "$BASE_URL/api/v1/peripheral/storage"
    /**
     * File list.
     */
    val FILES get() = "$BASE_URL/api/v1/files"
    /**
     * Download of a file.
     */
    val FILES_DOWNLOAD get() = "$BASE_URL/api/v1/files/download"

    /* reticle settings */
    /**
     * Reticle is used to define the shape of reticle.
     */
    val RETICLE_TYPE get() = "$BASE_URL/api/v1/functionality/reticletype"
    /**
     * Reticle is used to define the brightness of reticle.
     */
    val RETICLE_BRIGHTNESS get() = "$BASE_URL/api/v1/functionality/reticlebrightness"
    /**
     * Reticle is used to define the color of reticle.
     */
    val RETICLE_COLOR get() = "$BASE_URL/api/v1/functionality/reticlecolor"

    /* zeroing */
    /**
     * Defines the settings for zeroing.
     */
    val ZEROING_TYPE get() = "$BASE_URL/api/v1/functionality/zeroing"
    /**
     * Defines the zeroing positions.
     */
    val ZEROING_LOCATION get() = "$BASE_URL/api/v1/functionality/zeroinglocation"

    /* device firmware */
    /**
     * Version information.
     */
    val VERSION get() = "$BASE_URL/api/v1/misc/version"
    /**
     * This sits under the files path next to FILES and FILES_DOWNLOAD, not under misc with
     * VERSION.
     */
    val CUSTOM_DATA get() = "$BASE_URL/api/v1/files/customdata"

    /* peripherals */
    /**
     * Range finder settings.
     */
    val RANGE_FINDER get() = "$BASE_URL/api/v1/peripheral/rangefinder"
    /**
     * Light controller.
     */
    val LIGHT get() = "$BASE_URL/api/v1/peripheral/light"
    /**
     * Image locations A, B and C.
     */
    val IMAGE_LOCATION_A get() = "$BASE_URL/api/v1/peripheral/imagelocationa"
    /**
     * Each letter has its own path and is separate from IMAGE_LOCATION, which has no suffix.
     */
    val IMAGE_LOCATION_B get() = "$BASE_URL/api/v1/peripheral/imagelocationb"
    val IMAGE_LOCATION_C get() = "$BASE_URL/api/v1/peripheral/imagelocationc"

    /**
     * Base url of device.
     */
    val BASE_URL get() = "http://$DEVICE_ADDRESS"

    /**
     * Host of the camera, with an optional ":port". The camera answers at 192.168.42.1 on its own
     * Wi-Fi; a run points both stacks elsewhere (e.g. at a stand-in on this machine) through the
     * system property [DEVICE_ADDRESS_PROPERTY]. This is the only place that reads it.
     */
    val DEVICE_ADDRESS: String get() = System.getProperty(DEVICE_ADDRESS_PROPERTY) ?: "192.168.42.1"

    const val DEVICE_ADDRESS_PROPERTY = "thermal.device.address"
}
