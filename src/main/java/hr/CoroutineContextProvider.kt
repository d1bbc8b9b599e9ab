package hr

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The contexts that view models run their work in: [main] for state, [io] for the network. */
class CoroutineContextProvider(val main: CoroutineContext = Dispatchers.Main, val io: CoroutineContext = Dispatchers.IO)
