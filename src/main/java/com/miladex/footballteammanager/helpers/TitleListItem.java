/*
 * Plain data holder: the constructor sets all four public fields and views read them directly.
 * imageResource holds an Android resource id rather than an image.
 */
package com.miladex.footballteammanager.helpers;

/**
 * One card of the titles list: the trophy image, the title's name, the season it was won in and
 * the team that won it.
 */
public class TitleListItem {
    public int imageResource;
    public String titleName;
    public String seasonLabel;
    public String teamName;

    public TitleListItem(int imageResource, String titleName, String seasonLabel, String teamName) {
        this.imageResource = imageResource;
        this.titleName = titleName;
        this.seasonLabel = seasonLabel;
        this.teamName = teamName;
    }
}
