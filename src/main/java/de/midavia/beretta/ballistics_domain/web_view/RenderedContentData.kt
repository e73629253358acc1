/*
 * Carries the data for three kinds of rendered content as one sealed Parcelable type, each variant
 * holding its rows or reticle data plus a rifle profile. Each variant writes its own parcel layout
 * in writeToParcel and rebuilds itself in its companion CREATOR. A parcel is a flat stream with no
 * field names, so every reader must consume values in exactly the order its writer produced them.
 */
package de.midavia.beretta.ballistics_domain.web_view

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import kotlinx.parcelize.parcelableCreator

sealed class RenderedContentData: Parcelable {

    data class DopeCardRenderData(
        val data: List<BallisticsResult>,
        val rifleProfile: RifleProfile,
    ) : RenderedContentData() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The layout is the element count, then each result record, then the profile; for
            // example, two results write int 2, two records, then the profile.
            parcel.writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, flags)
            }
            rifleProfile.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<DopeCardRenderData> {
            override fun createFromParcel(parcel: Parcel): DopeCardRenderData {
                return DopeCardRenderData(
                    List(parcel.readInt()) {
                        BallisticsResult.CREATOR.createFromParcel(parcel)
                    },
                    parcelableCreator<RifleProfile>().createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<DopeCardRenderData?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class EliminatorTableData(
        val data: List<EliminatorResult>,
        val rifleProfile: RifleProfile,
    ) : RenderedContentData() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, flags)
            }
            rifleProfile.writeToParcel(parcel, flags)
        }

        /**
         * Mirrors the DopeCardRenderData layout, with EliminatorResult records in place of
         * ballistics results.
         */
        companion object CREATOR : Parcelable.Creator<EliminatorTableData> {
            override fun createFromParcel(parcel: Parcel): EliminatorTableData {
                return EliminatorTableData(
                    List(parcel.readInt()) {
                        EliminatorResult.CREATOR.createFromParcel(parcel)
                    },
                    parcelableCreator<RifleProfile>().createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<EliminatorTableData?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ReticleAnalysisRenderData(
        val reticleImage: String,
        val subtensions: Array<Subtension>?,
        val rifleProfile: RifleProfile,
        val additionalInfo: Boolean = true,
    ): RenderedContentData() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reticleImage)
            // A leading flag records nullability: null writes only 0, while an array of two writes
            // 1, 2, then two records, so an empty array (1, 0) stays distinct from null.
            if (subtensions == null) {
                parcel.writeInt(0)

            } else {
                parcel.writeInt(1)
                parcel.writeInt(subtensions.size)
                subtensions.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            rifleProfile.writeToParcel(parcel, flags)
            // The boolean is written as 1 or 0 after the profile, so it must also be read last.
            parcel.writeInt(if(additionalInfo) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ReticleAnalysisRenderData> {
            override fun createFromParcel(parcel: Parcel): ReticleAnalysisRenderData {
                // The !! throws a NullPointerException if the parcel holds a null string at this
                // position.
                val reticle = parcel.readString()!!
                val subtensions = if(parcel.readInt() == 0) {
                    null
                } else {
                    Array(parcel.readInt()) {
                        Subtension.CREATOR.createFromParcel(parcel)
                    }
                }
                // Arguments are evaluated in order, so the profile is read before the trailing
                // flag, and any nonzero flag reads back as true.
                return ReticleAnalysisRenderData(
                    reticle,
                    subtensions,
                    parcelableCreator<RifleProfile>().createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ReticleAnalysisRenderData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
