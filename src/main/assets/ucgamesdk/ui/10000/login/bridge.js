var bridge = {
    fireDocumentEvent: function (name, data) {
        var event = document.createEvent('Events');
        event.initEvent(name, false, false);
        event.data = data;
        document.dispatchEvent(event);
    }
};
