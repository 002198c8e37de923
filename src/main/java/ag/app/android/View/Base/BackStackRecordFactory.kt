package ag.app.android.View.Base

import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentManager

/**
 * Returns a back-stack record with all four transition animations preset. Enter and exit apply
 * when it is committed; pop enter and pop exit apply when it is popped.
 */
object BackStackRecordFactory {
    fun create(fragmentManager: FragmentManager, mEnterAnim: Int, mExitAnim: Int, mPopEnterAnim: Int, mPopExitAnim: Int): BackStackRecord {
        return BackStackRecord(fragmentManager).apply {
            this.mEnterAnim = mEnterAnim
            this.mExitAnim = mExitAnim
            this.mPopEnterAnim = mPopEnterAnim
            this.mPopExitAnim = mPopExitAnim
        }
    }
}
