/*
 * Runnable queued by MainThreadObservable.postChange; it sets the changed flag, then notifies
 * observers without an argument.
 */
package unnamed;

class EmptyChangeNotifier implements Runnable {
	final MainThreadObservable owner;
	
	EmptyChangeNotifier(MainThreadObservable owner){
		this.owner = owner;
	}
		@Override
		public void run(){
		owner.setChanged();
		owner.notifyObservers();
	}
}
