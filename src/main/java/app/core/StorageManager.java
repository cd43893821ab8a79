package app.core;

import com.pingan.iTaizhou.Cartoon;

import java.io.File;
import java.util.Observer;

import app.event.ChangeNotifier;

/**
 * 缓存目录和页面间的数据变化通知
 */
public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();
    private final ChangeNotifier notifier = new ChangeNotifier();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public String getCachePath() {
        File dir = Cartoon.getInstance().getContext().getCacheDir();
        return dir.getAbsolutePath();
    }

    public void addObserver(Observer observer) {
        notifier.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        notifier.deleteObserver(observer);
    }

    public void notifyObservers(Object event) {
        notifier.notifyChange(event);
    }

    public void clearObservers() {
        notifier.deleteObservers();
    }
}
