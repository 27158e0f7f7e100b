/*
 * Wraps a list of stages so it can be returned wherever a ModelResult is expected.
 */
package com.bridania.master.lineup.stage;

import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.List;

public class StageList implements ModelResult{
  public List<Stage> stages;
}
