package de.midavia.beretta.core

/**
 * First-in first-out queue over a list: items are added at the end and taken from the front.
 */
class Queue<T>(
    val items: MutableList<T>
) {
    fun isEmpty(): Boolean = items.isEmpty()

    fun count(): Int = items.size

    override fun toString() = items.toString()

    fun add(element: T) {
        items.add(element)
    }

    fun offer(element: T): Boolean = items.add(element)

    fun addAll(elements: Collection<T>): Boolean = items.addAll(elements)

    /**
     * Adds the element unless an equal one is already queued.
     */
    fun addUnique(element: T): Boolean {
        if (items.contains(element)) return false
        return items.add(element)
    }

    /**
     * Takes the head, or null when the queue is empty.
     */
    fun poll(): T? = if (items.isEmpty()) null else items.removeAt(0)

    fun remove(): T? = poll()

    fun remove(element: T): Boolean = items.remove(element)

    /**
     * The head without taking it, or null when the queue is empty.
     */
    fun peek(): T? = items.firstOrNull()

    fun clear() {
        items.clear()
    }
}
