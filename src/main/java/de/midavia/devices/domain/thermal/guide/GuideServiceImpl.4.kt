package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.DatePatternDto
import de.midavia.devices.domain.thermal.guide.dto.DeviceTimeDto
import de.midavia.devices.domain.thermal.guide.dto.LanguageDto
import de.midavia.devices.domain.thermal.guide.dto.TimePatternDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.DatePattern
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.TimePattern
import io.ktor.client.HttpClient
import io.ktor.client.request.get

/**
 * Each call suspends until the device answers and the JSON body is read into the DTO; all four
 * endpoints share one fixed device host.
 */
class GuideServiceImpl(
    private val httpClient: HttpClient
) : GuideThermalService {

    override suspend fun requestLanguage(): Language {
        val response = httpClient
            .get<LanguageDto>("http://192.168.42.1/api/v1/misc/language")
            .toDomainModel()
        return response
    }

    override suspend fun requestTimePattern(): TimePattern {
        val response = httpClient
            .get<TimePatternDto>("http://192.168.42.1/api/v1/misc/timepattern")
            .toDomainModel()
        return response
    }

    override suspend fun requestDatePattern(): DatePattern {
        val response = httpClient
            .get<DatePatternDto>("http://192.168.42.1/api/v1/misc/datepattern")
            .toDomainModel()
        return response
    }

    /**
     * Unlike the other requests, this returns the DTO's raw value without a domain mapping, so
     * callers get the number exactly as the device sent it.
     */
    override suspend fun requestDeviceTime(): Long {
        val response = httpClient
            .get<DeviceTimeDto>("http://192.168.42.1/api/v1/misc/time")
            .value
        return response
    }
}
