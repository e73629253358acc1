/*
 * Maps each model DragTable onto a drag function that carries an integer code, 1 for G1 and 7 for
 * G7.
 */
package de.midavia.beretta.ballistics_domain.engine

import de.midavia.beretta.ballistics_domain.model.DragTable

enum class DragFunction(val value: Int)
{
    G1(0x01),
    G7(0x07);

    companion object Factory
    {
        fun fromDragTable(dragTable: DragTable): DragFunction
        {
            return when(dragTable)
            {
                DragTable.G1 -> G1
                DragTable.G7 -> G7
            }
        }
    }
}
