/*
 * Posts change notifications to a Handler bound to the constructing thread's looper, so observers
 * run on that thread. notifyChanged records a change made while no observer is registered, and
 * addObserver replays it once. Each post method queues a notifier runnable that sets the changed
 * flag and then notifies.
 */
package unnamed;

import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

public class MainThreadObservable extends Observable {
	private Handler handler = new Handler();
	private boolean pending;
	
	public void notifyChanged() {
		int count = countObservers();
		if (count <= 0){
			pending = true;
		} else {
			handler.post(new ChangeNotifier(this));
		}
	}
	
	public void postObjectChange(Object data){
		handler.post(new ObjectChangeNotifier(this,data));
	}
	
	public void postStringChange(String data) {
		handler.post(new StringChangeNotifier(this,data));
	}
	
	@Override
	public void addObserver(Observer observer){
		super.addObserver(observer);
		if (pending){
			pending = false;
			postChange();
		}
	}
	
	public void postChange(){
		handler.post(new EmptyChangeNotifier(this));
	}

	// Makes setChanged reachable for the notifier runnables in this package.
	@Override
	protected void setChanged() {
		super.setChanged();
	}
}
