/*
 * Fetches the remote topic list and saves it only when its version is newer than the stored
 * revision. Every fetched response maps to true. Because revision is a preference-backed property,
 * the last saved version persists across runs. It also reports whether the default Realm holds any
 * data.
 */
package app.training

import android.content.Context
import com.daldano.data.server.RemoteDataSource
import io.reactivex.Observable
import io.realm.Realm

class TopicsSyncInteractor(
    private val context: Context,
    private val userDataSource: UserManager,
    private val topicsDataSource: TopicRepository,
    private val progressDataSource: LearningProgressRepository,
    private val preferences: PreferenceStore,
    private val remoteDataSource: RemoteDataSource,
    private val dictionaryDataSource: TopicSync
) {

    var revision: Int by preferences.revision()

    fun hasCachedTopics(): Boolean {
        val realm = Realm.getDefaultInstance()
        val isEmpty = realm.isEmpty
        realm.close()
        return !isEmpty
    }

    fun loadAndSyncTopics(): Observable<Boolean> {
        return remoteDataSource
            .loadTopics()
            .map { response ->
                if (revision < response.version) {
                    dictionaryDataSource.saveTopics(response.topics)

                    // The revision is written after saveTopics, so a version whose saving throws
                    // is fetched again.
                    revision = response.version
                }

                // True is emitted whether or not anything was saved.
                return@map true
            }
    }
}
