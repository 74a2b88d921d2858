/*
 * Supplies default text for the axe-blocking menu: a title, lore for each toggle state, and a
 * back-button title.
 */
package com.caltevia.timber.lang;

import com.caltevia.shaded.liba.utils.file.FileChecker;

import java.util.ArrayList;
import java.util.List;

public class BlockAxeLang extends FileChecker {

    public BlockAxeLang(String filedir) {
        super(filedir);
    }

    @Override
    public void needle() {
        addParam("gui.title", "Block axe");
        // The two lore lists match except for the status colour and the click hint.
        addParam("gui.log.isenable.lore", new ArrayList<>(List.of(
                " ",
                "&7Status &aenable",
                "",
                "&7Left click to turn it off."
        )));
        addParam("gui.log.isdisable.lore", new ArrayList<>(List.of(
                " ",
                "&7Status &4disable",
                "",
                "&7Left click to turn on "
        )));
        addParam("gui.backbutton.title", "&cBack");
    }
}
