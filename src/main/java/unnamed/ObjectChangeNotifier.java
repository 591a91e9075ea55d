/*
 * Runnable queued by postObjectChange that sets the changed flag and passes its stored object to
 * each observer's update.
 */
package unnamed;

class ObjectChangeNotifier implements Runnable {
	final MainThreadObservable owner;
	final Object data;
	
	ObjectChangeNotifier(MainThreadObservable owner, Object data){
		this.owner = owner;
		this.data = data;
	}
		@Override
		public void run(){
		owner.setChanged();
		owner.notifyObservers(data);
	}
}
