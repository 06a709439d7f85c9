package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.main.ImageDaoProvider
import app.viewmodel.FeedViewModel

/**
 * Makes MainActivity's FeedViewModel with the DAO provider set in imageDao.
 */
class ViewModelFactory : ViewModelProvider.Factory {
    var imageDao: ImageDaoProvider? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FeedViewModel(imageDao) as T
    }
}
