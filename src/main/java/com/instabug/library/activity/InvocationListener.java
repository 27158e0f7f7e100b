/*
 * Callbacks fired when the user cancels or picks the bug report or feedback option.
 */
package com.instabug.library.activity;

public interface InvocationListener
{
  void onCancelled();
  
  void onReportBugClicked();
  
  void onSendFeedbackClicked();
}
