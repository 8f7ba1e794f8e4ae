package com.ralrelio.zzq.model.personalPage;

import unnamed.ee0;

/**
 * There is no setter; postcardList is public and is only written directly.
 */
public class GetMorePostCard {
    @ee0("post_card_info")
    public GetZzxyInfo.PostcardList postcardList;

    public GetZzxyInfo.PostcardList getPostcardList() {
        return postcardList;
    }
}
