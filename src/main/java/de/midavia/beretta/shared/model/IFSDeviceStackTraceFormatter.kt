/*
 * Turns a stack frame into "className, methodName" plus a newline, so joined frames list one per
 * line.
 */
package de.midavia.beretta.shared.model

/**
 * Stack trace element formatter.
 */
internal object IFSDeviceStackTraceFormatter : (StackTraceElement) -> CharSequence {
    override fun invoke(stackTraceElement: StackTraceElement): CharSequence {
        return "${stackTraceElement.className}, ${stackTraceElement.methodName}\n"
    }
}
