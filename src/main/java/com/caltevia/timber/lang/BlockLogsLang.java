/*
 * Supplies default text for the log-blocking menu. It uses the same keys and lines as the axe
 * menu, apart from the title.
 */
package com.caltevia.timber.lang;

import com.caltevia.shaded.liba.utils.file.FileChecker;

import java.util.ArrayList;
import java.util.List;

public class BlockLogsLang extends FileChecker {

    public BlockLogsLang(String filedir) {
        super(filedir);
    }

    @Override
    public void needle() {
        addParam("gui.title", "Block logs");
        addParam("gui.log.isenable.lore", new ArrayList<>(List.of(
                " ",
                "&7Status &aenable",
                "",
                "&7Left click to turn it off."
        )));
        // The disabled hint ends with a trailing space, exactly as in the axe menu text.
        addParam("gui.log.isdisable.lore", new ArrayList<>(List.of(
                " ",
                "&7Status &4disable",
                "",
                "&7Left click to turn on "
        )));
        addParam("gui.backbutton.title", "&cBack");
    }
}
