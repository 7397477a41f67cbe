// Stand-in for the Realm database (io.realm), whose engine is native Android code: a small store that keeps
// the objects of the named configuration in one file in the app's files dir, written with Java serialization.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm {

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    final List<Object> objects;

    private Realm(File file) {
        this.file = file;
        this.objects = read(file);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(new File(filesDir, defaultConfiguration.name));
    }

    // Every change is written to the file at once, so a transaction has nothing left to do at its ends.
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    // Saves the object; one with the same class and "id" value is replaced.
    public void b(Object object) {
        Object id = field(object, "id");
        objects.removeIf(o -> o.getClass() == object.getClass() && id.equals(field(o, "id")));
        objects.add(object);
        write();
    }

    void delete(Collection<?> items) {
        objects.removeAll(items);
        write();
    }

    static Object field(Object object, String name) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> read(File file) {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<Object>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void write() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(objects));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
