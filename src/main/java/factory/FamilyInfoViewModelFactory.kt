package factory

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the family screens' view models. Each of them has a no-argument constructor, so a new
 * instance of the asked class is made; the owner (activity or fragment) keeps it.
 */
class FamilyInfoViewModelFactory : ViewModelProvider.NewInstanceFactory()
