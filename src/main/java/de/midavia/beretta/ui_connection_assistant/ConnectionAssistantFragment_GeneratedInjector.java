/*
 * Declares one method that takes a ConnectionAssistantFragment to inject its members.
 */
package de.midavia.beretta.ui_connection_assistant;

public interface ConnectionAssistantFragment_GeneratedInjector {
  void injectConnectionAssistantFragment(ConnectionAssistantFragment connectionAssistantFragment);
}
