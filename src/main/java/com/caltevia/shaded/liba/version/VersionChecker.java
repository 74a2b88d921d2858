/*
 * Asks a remote version endpoint for the latest version of a resource and compares it with the
 * running plugin's version. On any mismatch it stores the remote value, raises a volatile update
 * flag and logs a console notice on the main thread. The constructor builds two templates with
 * {your} and {latest} placeholders, then starts the check: JSON text components for tellraw, and
 * ANSI-coloured console text. The getters fill those placeholders and depend on latestversion,
 * which is set only once a mismatched response has arrived. The flag is written on the HTTP
 * callback thread and read from event handlers.
 */
package com.caltevia.shaded.liba.version;

import com.google.gson.Gson;
import com.caltevia.shaded.liba.Liba;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.bukkit.Bukkit;

public class VersionChecker {
    private int resourceId;
    private String apiurl = "https://versions.example/api/rs/getversion/";
    private String message;
    private String serverMessage;
    private volatile boolean needupdate;
    private String latestversion;


    public VersionChecker(int id, String site){
        resourceId = id;
        // A JSON text-component array for tellraw, with the download link as an open_url
        // click_event pointing at site. {your} and {latest} are left for getMessage to fill.
        this.message = "[  {\"text\":\"Plugin \",\"bold\":true,\"color\":\"gold\"},{\"text\":\"[\",\"bold\":true,\"color\":\"gray\"},{\"text\":\""+ Liba.getPlugin().getName() + "\",\"bold\":true,\"color\":\"aqua\"},{\"text\":\"]\",\"bold\":true,\"color\":\"gray\"},{\"text\":\" Update Available\\n\",\"bold\":true,\"color\":\"gold\"},  {\"text\":\"Your version: \",\"color\":\"gray\"},  {\"text\":\"{your}\",\"color\":\"red\",\"bold\":true},  {\"text\":\" | Latest: \",\"color\":\"gray\"},  {\"text\":\"{latest}\\n\",\"color\":\"green\",\"bold\":true},  {\"text\":\"Download: \",\"color\":\"gray\"},  {\"text\":\"[Click Here]\",\"color\":\"aqua\",\"underlined\":true,\"click_event\":{\"action\":\"open_url\",\"url\":\""+ site + "\"}}]";
        // ANSI escape codes colour each console line, and the trailing reset code stops the colour
        // from leaking into later log output.
        this.serverMessage = "\n" +
                "\t\u001B[33mPlugin \u001B[90m[\u001B[36m" + Liba.getPlugin().getName() + "\u001B[90m] \u001B[33mUpdate Available\n" +
                "\t\u001B[90mYour version: \u001B[31m{your} \u001B[90m| Latest: \u001B[32m{latest}\n" +
                "\t\u001B[90mDownload: \u001B[36m" + site + "\u001B[0m";
        // The request is asynchronous, so latestversion and the flag are still unset when the
        // constructor returns.
        checkVersion();
    }

    public String getMessage(){
        // Until a mismatched response arrives, latestversion is null and String.replace throws
        // NullPointerException, so callers should check isNeedupdate first.
        return message.replace("{your}", Liba.getPlugin().getDescription().getVersion()).replace("{latest}", latestversion);
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getServerMessage(){
        return serverMessage.replace("{your}", Liba.getPlugin().getDescription().getVersion()).replace("{latest}", latestversion);
    }

    public void checkVersion() {
        HttpClient client = HttpClient.newHttpClient();

        // The resource id is appended to the path, so an id of 42 becomes ".../getversion/42",
        // sent as a POST with an empty body.
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(this.apiurl + this.resourceId))
                .POST(HttpRequest.BodyPublishers.noBody())
                .build();
        client.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenAccept(response -> {
                    Gson gson = new Gson();
                    try {
                        // Gson parses the body as a JSON string, so it must be a quoted string.
                        // Any other shape throws here and is caught below.
                        String version = gson.fromJson(response.body(), String.class);

                        // This is plain string equality, so any difference counts as an update,
                        // whichever version is higher.
                        if(!Liba.getPlugin().getDescription().getVersion().equals(version)) {
                            latestversion = version;
                            setNeedupdate(true);
                            // runTask moves the log call from the HTTP thread onto the server's
                            // main thread.
                            Bukkit.getScheduler().runTask(Liba.getPlugin(), () -> {
                                Bukkit.getLogger().info(getServerMessage());
                            });
                        }
                    } catch (Exception e) {
                        Bukkit.getLogger().warning("Error parsing version from Exampleco server");
                    }
                })
                .exceptionally(ex -> {
                    Bukkit.getLogger().warning("Error retrieving version from Exampleco server: " + ex.getMessage());
                    return null;
                });
    }

    public boolean isNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(boolean needupdate) {
        this.needupdate = needupdate;
    }
}
