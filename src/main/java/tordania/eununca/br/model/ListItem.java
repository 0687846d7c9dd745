package tordania.eununca.br.model;

/**
 * A category: as a tab it has a title and the type its page plays, as a spinner entry a name and
 * an id.
 */
public class ListItem {
    private int id;
    private String name;
    private String title;
    private int type;

    public ListItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public ListItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
