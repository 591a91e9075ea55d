/*
 * Runnable queued by postStringChange that sets the changed flag and passes its stored string to
 * each observer's update.
 */
package unnamed;

class StringChangeNotifier implements Runnable {
	final MainThreadObservable owner;
	final String data;
	
	StringChangeNotifier(MainThreadObservable owner, String data){
		this.owner = owner;
		this.data = data;
	}
		@Override
		public void run(){
		owner.setChanged();
		owner.notifyObservers(data);
	}
}
