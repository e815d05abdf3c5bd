package unnamed

import kotlin.jvm.internal.Ref

private suspend fun sync(
    session: Session,
    syncState: Ref.BooleanRef,
    peerSelection: Ref.ObjectRef<Peer>,
    chosenPeer: Ref.ObjectRef<Peer?>
) {
    // Each round is still completed after done is set; the loop only ends afterwards
    var done = false
    while (!done) {
        val primaryResponse = session.run(Phase.Main)
        if (primaryResponse.peers.all { PeerUtils.isDone(it) }) {
            done = true
        }
        if (primaryResponse.peers.any {
                it.isBusy || PeerUtils.shouldSync(
                    it,
                    session.config.bounds,
                    session.peerLimit()
                )
            }) {
            done = true
        }
        // Only a status of 2 marks syncState finished; the other exit conditions leave it
        // unchanged.
        if (primaryResponse.status == 2) {
            syncState.element = true
            done = true
        }
        // The Final phase runs every round, even when an earlier check already set done.
        if (session.run(Phase.Final).peers.any { it.isBusy }) {
            done = true
        }
        val selected = peerSelection.element
        if (SyncUtils.matches(primaryResponse, selected.address)) {
            // Switch to the first primary peer; stop when there is none
            val primaryPeer = primaryResponse.peers.find { it.isPrimary }
            // Break exits at once, leaving peerSelection and chosenPeer as they were.
            primaryPeer ?: break
            peerSelection.element = primaryPeer
            chosenPeer.element = primaryPeer
        } else {
            // chosenPeer becomes null when no peer shares the selected address.
            chosenPeer.element = primaryResponse.peers.find {
                AddressUtils.same(it.address, peerSelection.element.address)
            }
        }
    }
}
