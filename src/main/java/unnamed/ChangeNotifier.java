/*
 * Runnable that marks its MainThreadObservable changed, as notifyObservers requires, then notifies
 * observers without an argument.
 */
package unnamed;

class ChangeNotifier implements Runnable {
	final MainThreadObservable owner;

	ChangeNotifier(MainThreadObservable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setChanged();
		owner.notifyObservers();
	}
}
