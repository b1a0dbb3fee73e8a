package article

import androidx.lifecycle.ViewModel
import event.UiEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class ArticleViewModel : ViewModel() {
    val events = Events()

    /**
     * One-off events for the screen to collect; emit is a plain call, safe from any thread.
     */
    class Events(private val channel: Channel<UiEvent> = Channel(Channel.UNLIMITED)) :
        Flow<UiEvent> by channel.receiveAsFlow() {
        fun emit(event: UiEvent) {
            channel.trySend(event)
        }
    }
}
