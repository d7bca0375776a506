package unnamed;

/**
 * The source of a plug-in platform: its name and key are the plug-in's, which AdLoaderDispatcher matches.
 */
public class PluginAdAdapter extends AdRequest2 {

    public PluginAdAdapter(AdPlugin plugin) {
        this.name = plugin.getName();
        this.sourceName = name;
        this.sourceKey = plugin.getPluginKey();
    }
}
