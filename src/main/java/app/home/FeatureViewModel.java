package app.home;

import androidx.lifecycle.ViewModel;

/** Obtained by the home fragments; holds nothing yet. */
public class FeatureViewModel extends ViewModel {
}
