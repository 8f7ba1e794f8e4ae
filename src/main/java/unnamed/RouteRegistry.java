/*
 * Builds two lookup tables from a screen's class name to a RouteTarget that carries the same name
 * and a route path. Fragment entries also carry a launch-mode string. Each call allocates a new
 * HashMap, so every caller gets its own mutable map, and edits to it do not appear in the maps
 * later calls return. The activity table holds one entry; the fragment table holds 31. Three
 * fragment entries use STANDARD and the other 28 use SINGLE_TOP.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RouteRegistry {
    /**
     * Uses the two-argument RouteTarget constructor, so no launch-mode string is given for this
     * entry.
     */
    public static Map<String,RouteTarget> buildActivityRoutes(){
        Map<String,RouteTarget> routes=new HashMap<>();
        // Each key is a fully qualified class name, and its RouteTarget repeats that same name
        // together with the route path.
        routes.put("com.ralrelio.xiaodupi.main.MainActivity",new RouteTarget("com.ralrelio.xiaodupi.main.MainActivity","/main/Main"));
        return routes;
    }

    /**
     * Keys and paths are all distinct here. A repeated key would silently replace the earlier
     * entry, because HashMap.put overwrites. HashMap iteration order does not follow the order of
     * these puts.
     */
    public static Map<String,RouteTarget> buildFragmentRoutes(){
        Map<String,RouteTarget> routes=new HashMap<>();
        // The path is not derived from the class name. ArticleListFragment maps to
        // /occupation/OccupationList, ChangeClothFragment to /home/ChangeClothes, and MainFragment
        // to /zzxy/main. When renaming a class, update both the key and the first RouteTarget
        // argument and leave the path as it is unless its callers change too.
        routes.put("com.ralrelio.xiaodupi.main.occupation.ArticleListFragment",new RouteTarget("com.ralrelio.xiaodupi.main.occupation.ArticleListFragment","/occupation/OccupationList", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.occupation.BadgeListFragment",new RouteTarget("com.ralrelio.xiaodupi.main.occupation.BadgeListFragment","/occupation/BadgeList", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.friend.FamilyListFragment",new RouteTarget("com.ralrelio.xiaodupi.main.friend.FamilyListFragment","/friend/FamilyList", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.friend.OfficialHomepageFragment",new RouteTarget("com.ralrelio.xiaodupi.main.friend.OfficialHomepageFragment","/friend/OfficialHomePage", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.friend.PersonalHomepageFragment",new RouteTarget("com.ralrelio.xiaodupi.main.friend.PersonalHomepageFragment","/friend/PersonalHomePage", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.collection.ZZCollectionFragment",new RouteTarget("com.ralrelio.xiaodupi.main.collection.ZZCollectionFragment","/collection/ZZCollection", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.occupation.OccupationDetailFragment",new RouteTarget("com.ralrelio.xiaodupi.main.occupation.OccupationDetailFragment","/occupation/OccupationDetail", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.occupation.ArticleDetailFragment",new RouteTarget("com.ralrelio.xiaodupi.main.occupation.ArticleDetailFragment","/occupation/ArticleDetail", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.post.EmoticonFragment",new RouteTarget("com.ralrelio.xiaodupi.main.post.EmoticonFragment","/post/Emoticon", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.post.FMPostFragment",new RouteTarget("com.ralrelio.xiaodupi.main.post.FMPostFragment","/post/FMPost", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.post.ReplyFragment",new RouteTarget("com.ralrelio.xiaodupi.main.post.ReplyFragment","/post/Reply", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.post.ChangeNameFragment",new RouteTarget("com.ralrelio.xiaodupi.main.post.ChangeNameFragment","/post/ChangeName", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.post.PostFragment",new RouteTarget("com.ralrelio.xiaodupi.main.post.PostFragment","/post/Post", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.post.ChangeAvatarFragment",new RouteTarget("com.ralrelio.xiaodupi.main.post.ChangeAvatarFragment","/post/ChangeAvatar", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.homepage.ChangeClothFragment",new RouteTarget("com.ralrelio.xiaodupi.main.homepage.ChangeClothFragment","/home/ChangeClothes", ("SINGLE_TOP")));
        // This entry and MessageCenterFragment use paths whose first segment differs from their
        // package folder, so a path cannot be rebuilt from the package name.
        routes.put("com.ralrelio.xiaodupi.main.homepage.MainFragment",new RouteTarget("com.ralrelio.xiaodupi.main.homepage.MainFragment","/zzxy/main", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.postcard.MessageCenterFragment",new RouteTarget("com.ralrelio.xiaodupi.main.postcard.MessageCenterFragment","/main/postcard/MsgCenter", ("SINGLE_TOP")));
        // ShopDetailFragment, WelfareCenterFragment and WelfareListFragment are the only entries
        // with STANDARD; every other fragment route passes SINGLE_TOP.
        routes.put("com.ralrelio.xiaodupi.main.shop.ShopDetailFragment",new RouteTarget("com.ralrelio.xiaodupi.main.shop.ShopDetailFragment","/shop/ShopDetail", ("STANDARD")));
        routes.put("com.ralrelio.xiaodupi.main.welfareCenter.WelfareCenterFragment",new RouteTarget("com.ralrelio.xiaodupi.main.welfareCenter.WelfareCenterFragment","/welfare/WelfareCenter", ("STANDARD")));
        routes.put("com.ralrelio.xiaodupi.main.welfareCenter.WelfareListFragment",new RouteTarget("com.ralrelio.xiaodupi.main.welfareCenter.WelfareListFragment","/welfare/WelfareList", ("STANDARD")));
        routes.put("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardStudyFragment",new RouteTarget("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardStudyFragment","/memoryCard/MemoryCardStudy", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardHistoryFragment",new RouteTarget("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardHistoryFragment","/memoryCard/MemoryCardHistory", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardPackFragment",new RouteTarget("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardPackFragment","/memoryCard/MemoryCardPack", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardPackHistoryFragment",new RouteTarget("com.ralrelio.xiaodupi.main.memoryCard.MemoryCardPackHistoryFragment","/memoryCard/MemoryCardPackHistory", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.personalSummary.PersonalSummaryFragment",new RouteTarget("com.ralrelio.xiaodupi.main.personalSummary.PersonalSummaryFragment","/personalSummary/PersonalSummary", ("SINGLE_TOP")));
        // FriendPhotosFragment sits directly in the main package, unlike the photo screens below,
        // and its path is /main/FriendPhotos.
        routes.put("com.ralrelio.xiaodupi.main.FriendPhotosFragment",new RouteTarget("com.ralrelio.xiaodupi.main.FriendPhotosFragment","/main/FriendPhotos", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.photo.SpecificPhotosFragment",new RouteTarget("com.ralrelio.xiaodupi.main.photo.SpecificPhotosFragment","/photo/SpecificPhotos", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.photo.PhotoTipListFragment",new RouteTarget("com.ralrelio.xiaodupi.main.photo.PhotoTipListFragment","/photo/PhotoTipList", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.photo.PhotoAnonymousFragment",new RouteTarget("com.ralrelio.xiaodupi.main.photo.PhotoAnonymousFragment","/photo/PhotoAnonymous", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.photo.PhotoDetailFragment",new RouteTarget("com.ralrelio.xiaodupi.main.photo.PhotoDetailFragment","/photo/PhotoDetail", ("SINGLE_TOP")));
        routes.put("com.ralrelio.xiaodupi.main.photo.PhotoMineFragment",new RouteTarget("com.ralrelio.xiaodupi.main.photo.PhotoMineFragment","/photo/PhotoMine", ("SINGLE_TOP")));
        // The caller owns the returned map. Nothing here keeps a reference to it.
        return routes;
    }
}
