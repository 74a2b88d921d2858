/*
 * Supplies default user-menu text: titles and lore for the timber toggle in each state, plus a
 * top-players entry.
 */
package com.caltevia.timber.lang;

import com.caltevia.shaded.liba.utils.file.FileChecker;

import java.util.ArrayList;
import java.util.List;

public class UserMenuLang extends FileChecker {

    public UserMenuLang(String filedir) {
        super(filedir);
    }

    @Override
    public void needle() {
        addParam("gui.title", "User menu");
        // Each title names the action a click performs, so the enabled state reads "turn off".
        addParam("gui.logbreak.isenable.title", "&bTurn &4off &bthe timber");
        addParam("gui.logbreak.isenable.lore", new ArrayList<>(List.of(
                "",
                "&7Left click to &4disable"
        )));

        addParam("gui.logbreak.isdisable.title", "&bTurn &aon &bthe timber");
        addParam("gui.logbreak.isdisable.lore", new ArrayList<>(List.of(
                "",
                "&7Left click to &aenable"
        )));
        addParam("gui.logbreak.top.title", "&bTop players");
        // The lore keeps the literal tokens {top}, {player} and {count}, and nothing here replaces
        // them.
        addParam("gui.logbreak.top.lore", new ArrayList<>(List.of(
                "",
                "&b№{top} &e{player} chopped &a{count} &elogs"
        )));
    }
}
