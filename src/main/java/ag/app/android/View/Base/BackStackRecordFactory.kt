/*
 * Begins a transaction on the given manager with all four custom animations preset, leaving the
 * caller to add operations and commit.
 */
package ag.app.android.View.Base

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object BackStackRecordFactory {
    fun create(fragmentManager: FragmentManager, mEnterAnim: Int, mExitAnim: Int, mPopEnterAnim: Int, mPopExitAnim: Int): FragmentTransaction {
        return fragmentManager.beginTransaction().apply {
            setCustomAnimations(mEnterAnim, mExitAnim, mPopEnterAnim, mPopExitAnim)
        }
    }
}
