package com.zy.app.idphoto.entity;

/**
 * EventBus event: the saved photos changed, the album reloads.
 */
public class OnAlbumChange {
}
