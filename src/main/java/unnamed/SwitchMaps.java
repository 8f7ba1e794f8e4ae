package unnamed;

public final class SwitchMaps {
   public static final int[] $SwitchMap$unnamed$SelectionState = new int[SelectionState.values().length];
   public static final int[] $SwitchMap$unnamed$ConfirmAction;

   static {
      $SwitchMap$unnamed$SelectionState[SelectionState.SELECTED.ordinal()] = 1;
      $SwitchMap$unnamed$SelectionState[SelectionState.UNSELECTED.ordinal()] = 2;
      $SwitchMap$unnamed$ConfirmAction = new int[ConfirmAction.values().length];
      $SwitchMap$unnamed$ConfirmAction[ConfirmAction.CONFIRM.ordinal()] = 1;
      $SwitchMap$unnamed$ConfirmAction[ConfirmAction.CANCEL.ordinal()] = 2;
   }
}
