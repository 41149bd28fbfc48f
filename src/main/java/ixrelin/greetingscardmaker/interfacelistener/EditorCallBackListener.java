package ixrelin.greetingscardmaker.interfacelistener;

/**
 * Callbacks for per-sticker visibility, lock, unlock and delete actions.
 */
public interface EditorCallBackListener {
     void inVisibleSticker(int v);
     void visibleSticker(int v);
     void unlock(int v);
     void lockSticker(int v);
     void deleteSticker(int v);
}
