package dao;

import app.chat.GroupMessage;

import java.util.List;

/** The queries {@link PageDao} runs on the chat pages' table: remove one row by id, a page's rows, a row's details. */
public interface PageQueries {
    void findById(int id);

    List<GroupMessage> findPages(int pageNumber);

    List<GroupMessage> findPageDetails(int pageId);
}
