/*
 * Callback through which a scanner reports that a rule's region was entered or left.
 */
package com.bridania.master.proximity;

public interface RuleListener {
	void onRuleTriggered(String ruleIdentifier, boolean isEntry);
}
