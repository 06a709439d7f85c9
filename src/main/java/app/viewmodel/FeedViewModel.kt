package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppContext
import app.main.ImageDaoProvider
import app.model.PendingItem
import app.storage.db.DatabaseHolder

/**
 * The state the main screen shares with its pages: MainActivity makes it with ViewModelFactory,
 * DownloadFragment uses the activity's instance, and the saved list (FeedFragment) has its own.
 * imageDao is the DAO provider MainActivity hands over; dao is the saved items' DAO.
 */
class FeedViewModel(val imageDao: ImageDaoProvider? = null) : ViewModel() {
    val dao: DatabaseHolder by lazy { ImageDaoProvider.getImageDao(AppContext.getContext()) }

    /** The link being saved on the download page and its last status (see FetchSubmissionBlock). */
    val pendingItem = MutableLiveData<PendingItem>()

    /** True while a submitted link is being fetched: set by RequestStateBlock, cleared by the fetch. */
    val requestVisibility = MutableLiveData<Boolean>()

    /** The message of a fetch's outcome (saved, saved before, or why it failed), shown once. */
    val progressMessage = MutableLiveData<String>()

    /** The VIP flag the billing code stores ("is_vip"); the saved list turns ads off with it. */
    val vipState = MutableLiveData(storedVip())

    /** The same VIP flag, for the main screen. */
    val switchState = MutableLiveData<Boolean>()

    /** True once loadData has read the stored state. */
    val loadState = MutableLiveData<Boolean>()

    /**
     * Reads the stored VIP flag again (a purchase may have changed it) into vipState and
     * switchState, then sets loadState. Safe off the main thread.
     */
    fun loadData() {
        val isVip = storedVip()
        vipState.postValue(isVip)
        switchState.postValue(isVip)
        loadState.postValue(true)
    }

    private fun storedVip(): Boolean =
        AppContext.getContext().getSharedPreferences("valderio", Context.MODE_PRIVATE).getBoolean("is_vip", false)
}
