/*
 * Receives per-sticker visibility, lock and delete requests, each identified by the sticker's
 * position.
 */
package ixrelin.greetingscardmaker.interfacelistener;

public interface EditorCallBackListener {
     void inVisibleSticker(int position);
     void visibleSticker(int position);
     void unlock(int position);
     void lockSticker(int position);
     void deleteSticker(int position);
}
