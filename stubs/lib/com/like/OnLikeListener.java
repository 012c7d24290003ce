// Stand-in for com.like.OnLikeListener (jd-alexander LikeButton library, not served): told when a
// tap likes or unlikes a LikeButton.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
