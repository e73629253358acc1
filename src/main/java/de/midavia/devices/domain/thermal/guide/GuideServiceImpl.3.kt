package de.midavia.devices.domain.thermal.guide

import de.midavia.devices.domain.thermal.guide.dto.CompensationDto
import de.midavia.devices.domain.thermal.guide.dto.LightDto
import de.midavia.devices.domain.thermal.guide.dto.StorageBodyDto
import de.midavia.devices.domain.thermal.guide.dto.SuperPowerSaveDto
import de.midavia.devices.domain.thermal.guide.dto.toDomainModel
import de.midavia.devices.domain.thermal.guide.model.Compensation
import de.midavia.devices.domain.thermal.guide.model.Light
import de.midavia.devices.domain.thermal.guide.model.Storage
import io.ktor.client.HttpClient
import io.ktor.client.request.get

// Requests the storage, light, super power save and compensation data from
// the thermal device and maps each response to its domain model.
internal class GuideServiceImpl(
    private val httpClient: HttpClient
) : GuideThermalService {

    override suspend fun requestStorage(): Storage {
        val response = httpClient.get<StorageBodyDto>("http://192.168.42.1/api/v1/peripheral/storage")
        return response.toDomainModel()
    }

    override suspend fun requestLight(): Light {
        val response = httpClient.get<LightDto>("http://192.168.42.1/api/v1/peripheral/light")
        return response.toDomainModel()
    }

    /**
     * Unlike the other requests, this one maps to a plain Boolean rather than a domain model.
     */
    override suspend fun requestSuperPowerSave(): Boolean {
        val response = httpClient.get<SuperPowerSaveDto>("http://192.168.42.1/api/v1/misc/superpowersave")
        return response.toDomainModel()
    }

    override suspend fun requestCompensation(): Compensation {
        // Each call repeats the fixed host, so changing the device address means editing all four
        // URLs.
        val response = httpClient.get<CompensationDto>("http://192.168.42.1/api/v1/camera/compensation")
        return response.toDomainModel()
    }
}
