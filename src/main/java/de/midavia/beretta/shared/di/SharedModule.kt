/*
 * Supplies app-wide dependencies to Dagger: one configured Json instance, one MediaStoreHandler
 * over the application's ContentResolver, one ConnectionLiveData, and a named success toast. The
 * first three are singletons, so every consumer in the component shares the same instance, while
 * the toast is created anew for each injection. Application and Context come from bindings outside
 * this module, so the module only works in a component that provides both.
 */
package de.midavia.beretta.shared.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.shared.ConnectionLiveData
import de.midavia.beretta.shared.MediaStoreHandler
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.KestrelDevice
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.RifleProfile
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH25
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalHandheldV2
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalScopeV2
import de.midavia.beretta.shared.model.thermaldevice.GuideDevice
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterH35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.shared.model.thermaldevice.ThermalDemoDevice
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

@Module
object SharedModule {

    /**
     * The one Json of the app. devices.json holds the saved devices as a polymorphic List<Device>,
     * so every concrete Device is registered here; a device class left out can be neither saved
     * nor loaded. The thermal scopes are also registered under ThermalDevice and ThermalScope,
     * which the zeroing screens decode a scope as.
     */
    @Provides
    @Singleton
    fun provideJsonImplementation(): Json {
        return Json {
            // A key the class has no property for is skipped instead of making the decode throw,
            // so stored JSON carrying extra fields still loads.
            ignoreUnknownKeys = true
            serializersModule = SerializersModule {
                // Polymorphic lookup is per declared base type, which is why the same class
                // appears in more than one block: each block only serves values declared as that
                // base.
                polymorphic(Device::class) {
                    subclass(IFSDevice::class)
                    subclass(LRFDevice::class)
                    subclass(KestrelDevice::class)
                    subclass(VeracityPHDevice::class)
                    // RifleProfile is registered as a Device as well, so it can sit in the same
                    // polymorphic list as the device classes.
                    subclass(RifleProfile::class)
                    subclass(ThermalDemoDevice::class)
                    subclass(GuideDevice::class)
                    subclass(NighthunterH35::class)
                    subclass(NighthunterC35::class)
                    subclass(NighthunterS35::class)
                    subclass(BurrisThermalH25::class)
                    subclass(BurrisThermalH35::class)
                    subclass(BurrisThermalH50::class)
                    subclass(BurrisThermalHandheldV2::class)
                    subclass(BurrisThermalScopeV2::class)
                }
                polymorphic(ThermalDevice::class) {
                    subclass(ThermalDemoDevice::class)
                    subclass(GuideDevice::class)
                    subclass(NighthunterH35::class)
                    subclass(NighthunterC35::class)
                    subclass(NighthunterS35::class)
                    subclass(BurrisThermalH25::class)
                    subclass(BurrisThermalH35::class)
                    subclass(BurrisThermalH50::class)
                    subclass(BurrisThermalHandheldV2::class)
                    subclass(BurrisThermalScopeV2::class)
                }
                // Only these three classes decode as ThermalScope. A value of another
                // ThermalDevice class, found where a ThermalScope is expected, fails to decode.
                polymorphic(ThermalScope::class) {
                    subclass(NighthunterC35::class)
                    subclass(NighthunterS35::class)
                    subclass(BurrisThermalScopeV2::class)
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideMediaStoreHandler(application: Application): MediaStoreHandler {
        // The handler receives only the Application's ContentResolver, not a Context.
        return MediaStoreHandler(application.contentResolver)
    }

    @Provides
    @Singleton
    fun provideConnectionLiveData(context: Context): ConnectionLiveData {
        // One ConnectionLiveData per component, so all observers watch the same instance.
        return ConnectionLiveData(context)
    }

    /**
     * Unscoped: each injection point gets its own toast, with the text read when it is injected.
     */
    @Provides
    @Named("successSendToast")
    fun provideSuccessSendToast(context: Context): UIComponent.ToastMessage {
        // Callers must request this with @Named("successSendToast"); the qualifier, not the type,
        // selects this provider.
        return UIComponent.ToastMessage(context.getString(R.string.toast_success_send))
    }
}
