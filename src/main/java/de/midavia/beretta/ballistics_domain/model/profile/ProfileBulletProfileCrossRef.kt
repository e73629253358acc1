/*
 * Room join-table row pairing an id with a bulletProfileId; each pair may appear only once.
 */
package de.midavia.beretta.ballistics_domain.model.profile

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["id", "bulletProfileId"])
data class ProfileBulletProfileCrossRef(
  val id: Int,
  @ColumnInfo(index = true) val bulletProfileId: Int
)
