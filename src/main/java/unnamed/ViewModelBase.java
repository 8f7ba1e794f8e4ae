package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The base of the request view models ({@link BaseRequestViewModel}).
 */
public abstract class ViewModelBase extends ViewModel {
}
