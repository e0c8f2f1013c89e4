// Stand-in for Play services OnCompleteListener.
package tasks;

public interface ResultListener {
    void onResult(ResultTask task);
}
