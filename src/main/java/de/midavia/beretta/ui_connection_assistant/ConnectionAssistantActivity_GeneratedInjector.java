/*
 * Declares one method that takes a ConnectionAssistantActivity to inject its members.
 */
package de.midavia.beretta.ui_connection_assistant;

public interface ConnectionAssistantActivity_GeneratedInjector {
  void injectConnectionAssistantActivity(ConnectionAssistantActivity connectionAssistantActivity);
}
