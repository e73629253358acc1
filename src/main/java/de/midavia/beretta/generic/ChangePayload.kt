/*
 * Enumerates fourteen change kinds; it carries no data or behavior.
 */
package de.midavia.beretta.generic

enum class ChangePayload {
    CHANGE, NO_MORE_LOAD, FILTER, UNDO, ADD_SUB_ITEM, REM_SUB_ITEM, MOVE, LINK, UNLINK, SELECTION, MERGE, SPLIT, EXPANDED, COLLAPSED
}
