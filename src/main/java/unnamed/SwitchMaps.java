/*
 * Maps enum ordinals to fixed case numbers for switch statements: SELECTED and CONFIRM give 1,
 * UNSELECTED and CANCEL give 2, and any other constant keeps the default 0.
 */
package unnamed;

public final class SwitchMaps {
   /**
    * Sized from values(), so every ordinal has a slot even if new constants are added.
    */
   public static final int[] $SwitchMap$unnamed$SelectionState = new int[SelectionState.values().length];
   public static final int[] $SwitchMap$unnamed$ButtonType;

   static {
      $SwitchMap$unnamed$SelectionState[SelectionState.SELECTED.ordinal()] = 1;
      $SwitchMap$unnamed$SelectionState[SelectionState.UNSELECTED.ordinal()] = 2;
      $SwitchMap$unnamed$ButtonType = new int[ButtonType.values().length];
      $SwitchMap$unnamed$ButtonType[ButtonType.CONFIRM.ordinal()] = 1;
      $SwitchMap$unnamed$ButtonType[ButtonType.CANCEL.ordinal()] = 2;
   }
}
