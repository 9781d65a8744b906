package com.selvoza.teamspaceLT.models.team_space_menu_list;

/**
 * A menu group; only used as a type argument.
 */
public class TeamSpaceMenuGroupItem {

    public TeamSpaceMenuGroupItem() {
    }
}
